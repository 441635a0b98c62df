/*
 * Spring service that reads Projeto rows through the injected ProjetoRepository, either all of
 * them or one by id.
 */
package br.com.welnomex.project.service;

import br.com.welnomex.project.entity.Projeto;
import br.com.welnomex.project.repository.ProjetoRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProjetoService {

    @Autowired
    private ProjetoRepository projetoRepository;

    public List<Projeto> listarTodos() {
        return projetoRepository.findAll();
    }

    public Projeto buscarPorId(Long id) {
        // A missing id throws an unchecked RuntimeException instead of returning null, so callers
        // never receive an absent project.
        return projetoRepository.findById(id).orElseThrow(() -> new RuntimeException("Projeto não encontrado"));
    }
}
