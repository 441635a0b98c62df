/*
 * JPA entity for table tb_etapa: a database-generated id, an integer ordem and the Projeto it
 * belongs to, joined through the projeto_id column.
 */
package br.com.welnomex.project.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "tb_etapa")
public class Etapa {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Integer ordem;

    @ManyToOne
    @JoinColumn(name = "projeto_id")
    private Projeto projeto;

}
