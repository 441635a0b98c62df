/*
 * JPA entity for table tb_membro_projeto that places one Usuario on one Projeto, through the
 * usuario_id and projeto_id columns, and lists the Papel rows assigned to that placement.
 */
package br.com.welnomex.project.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.List;

import lombok.Data;

@Data
@Entity
@Table(name = "tb_membro_projeto")
public class MembroProjeto {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne
    @JoinColumn(name = "projeto_id")
    private Projeto projeto;

    @ManyToOne
    @JoinColumn(name = "usuario_id")
    private Usuario usuario;

    /**
     * Roles live in join table tb_membro_papel, keyed by membro_id and papel_id; Lombok's
     * generated equals and hashCode include this list too.
     */
    @ManyToMany
    @JoinTable(
        name = "tb_membro_papel",
        joinColumns = @JoinColumn(name = "membro_id"),
        inverseJoinColumns = @JoinColumn(name = "papel_id")
    )
    private List<Papel> papeisAtribuidos;

}
